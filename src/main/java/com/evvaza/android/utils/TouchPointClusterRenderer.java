package com.evvaza.android.utils;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.evvaza.android.models.response.home.TouchPoint;

import java.util.Map;

/**
 * Renders the home map's touch points. Each rendered marker is tagged with its touch point id and
 * recorded in touchPointsById, so a marker can be traced back to its touch point. From
 * MAX_CLUSTER_ZOOM on, every touch point is drawn as its own marker instead of a cluster.
 */
public class TouchPointClusterRenderer extends DefaultClusterRenderer<TouchPoint> {
    private static final float MAX_CLUSTER_ZOOM = 16f;
    private final Map<String, TouchPoint> touchPointsById;
    private float zoomLevel;

    public TouchPointClusterRenderer(Context context, GoogleMap map, ClusterManager<TouchPoint> clusterManager,
                                     Map<String, TouchPoint> touchPointsById) {
        super(context, map, clusterManager);
        this.touchPointsById = touchPointsById;
        this.zoomLevel = map.getCameraPosition().zoom;
    }

    /**
     * Records the map's current zoom; the next clustering pass uses it.
     */
    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<TouchPoint> cluster) {
        return zoomLevel < MAX_CLUSTER_ZOOM && super.shouldRenderAsCluster(cluster);
    }

    @Override
    protected void onClusterItemRendered(TouchPoint touchPoint, Marker marker) {
        super.onClusterItemRendered(touchPoint, marker);
        marker.setTag(touchPoint.getId());
        if (touchPointsById != null) {
            touchPointsById.put(touchPoint.getId(), touchPoint);
        }
    }
}
