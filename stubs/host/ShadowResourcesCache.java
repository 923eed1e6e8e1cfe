// Stands in for the Android host's resources cache (android.app.ResourcesManager), which keeps each cached ResourcesImpl in its key's configuration.
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.ResourcesManager;
import android.content.res.CompatibilityInfo;
import android.content.res.Configuration;
import android.content.res.ResourcesImpl;
import android.content.res.ResourcesKey;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Registered in robolectric.properties. Android hands a configuration context
 * (createConfigurationContext) the ResourcesImpl it caches for the same key, and keeps that one in
 * the key's configuration: the device's with the key's override on top. Robolectric's setup updates
 * the application's Resources directly with the device's configuration, so when the application
 * has wrapped its context in a configuration context (another locale), the ResourcesImpl cached for
 * that key resolves the device's locale, and so does every later configuration context with that
 * override. Here a cached ResourcesImpl is brought to its key's configuration before it is handed
 * out, by the manager's own step for a configuration change.
 */
@Implements(value = ResourcesManager.class, isInAndroidSdk = false)
public class ShadowResourcesCache {

    @RealObject
    private ResourcesManager manager;

    @Implementation
    protected ResourcesImpl findResourcesImplForKeyLocked(ResourcesKey key) {
        Cache cache = reflector(Cache.class, manager);
        ResourcesImpl impl = cache.findResourcesImplForKeyLocked(key);
        if (impl != null) {
            cache.applyConfigurationToResourcesLocked(manager.getConfiguration(), null, new Configuration(), key, impl);
        }
        return impl;
    }

    @ForType(ResourcesManager.class)
    interface Cache {
        @Direct
        ResourcesImpl findResourcesImplForKeyLocked(ResourcesKey key);

        void applyConfigurationToResourcesLocked(Configuration config, CompatibilityInfo compat, Configuration tmpConfig,
                ResourcesKey key, ResourcesImpl impl);
    }
}
