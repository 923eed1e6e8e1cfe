/*
 * Seeds three touch points on the server, marks two of them APPROVED and REJECTED, then opens "my
 * touch points" and reads each tab's row names through titles. Entries left unchanged show in the
 * pending tab. Next the test long-presses the pending row and confirms the dialog. It then checks
 * that the pending tab empties and shows its empty layout, that the accepted tab keeps its row,
 * and that the server still holds the other two entries.
 */
package com.evvaza.android.missing;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.categories.CategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** My touch points from the menu, split by status into the tabs; a pending one deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyTouchPointsTest {

    @Test
    public void tabsShowEachStatusAndLongPressDeletesPending() throws Exception {
        AppRun run = new AppRun();
        StandInServer backend = run.useServer();
        // create needs the access token, so login comes first.
        String token = Missing.login(backend, "512340001");
        // Left unchanged, this entry stays pending.
        Missing.create(backend, token, "Pending office");
        String approved = Missing.create(backend, token, "Approved office");
        String rejected = Missing.create(backend, token, "Rejected office");
        backend.setMissingStatus(approved, "APPROVED");
        backend.setMissingStatus(rejected, "REJECTED");

        CategoryActivity home = Missing.myTouchPoints(run);
        // A tab's names are compared through List.toString, so "[Pending office]" means exactly
        // one row.
        assertEquals("[Pending office]", titles(home, 0).toString());
        assertEquals("[Approved office]", titles(home, 1).toString());
        assertEquals("[Rejected office]", titles(home, 2).toString());

        RecyclerView pending = Missing.tab(home, 0).findViewById(R.id.recycler_missing_touchpoint_mtl);
        // A long press, unlike the click in Missing.openFirstPending that opens the edit form,
        // asks to delete the row.
        pending.getChildAt(0).findViewById(R.id.card_view_touchpoint).performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.idle(1500);
        assertEquals("[]", titles(home, 0).toString());
        assertEquals(View.VISIBLE, Missing.tab(home, 0).findViewById(R.id.linear_empty_layout_mtpf).getVisibility());
        assertEquals("[Approved office]", titles(home, 1).toString());
        // Only the two reviewed entries remain on the server.
        assertEquals(2, Missing.mine(backend, token).size());
        backend.stop();
    }

    /** The names a tab lists. */
    private static List<String> titles(CategoryActivity home, int tab) {
        // Returns the names of the rows a tab has laid out; a hidden list gives an empty result
        // because the loop checks visibility before reading any child.
        List<String> out = new ArrayList<>();
        RecyclerView list = Missing.tab(home, tab).findViewById(R.id.recycler_missing_touchpoint_mtl);
        // Only laid-out children are read, so rows scrolled beyond the screen are not counted.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_name_touchpoint)).getText().toString());
        }
        return out;
    }
}
