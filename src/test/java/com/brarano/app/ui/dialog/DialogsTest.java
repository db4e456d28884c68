/*
 * Shows the dialog helpers on a bare activity and records each listener callback as an integer in
 * heard. The recorded lists show which buttons call back and which only close the dialog. click
 * drains the main looper after each click, so callbacks and dismissals posted to it have run
 * before anything is asserted.
 */
package com.brarano.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.brarano.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity and an empty
     * heard list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> heard = new ArrayList<>();

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hintDialogOkCallsBackCancelOnlyCloses() {
        // The OK button must report 0 and close the dialog; a second dialog's Cancel must close
        // without adding anything.
        OnHintClickListener listener = (which, result) -> heard.add(which);
        CommonHintDialog dialog = DialogHelper.show(activity, "delete?", true, listener);
        assertTrue(dialog.isShowing());
        click(dialog, R.id.buttonOK);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(0), heard);

        dialog = DialogHelper.show(activity, "delete?", true, listener);
        click(dialog, R.id.buttonCancel);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(0), heard);
    }

    @Test
    public void actionSheetReportsItemOrCancel() {
        ActionSheetListener listener = new ActionSheetListener() {
            // Encodes each callback and its arguments into one number, so a single list shows what
            // each action reported. The expected list holds one value for each of the three
            // actions, in order.
            public void onAlertClick(int button, int code) { heard.add(10 + button); }
            public void onItemClick(int result, int itemPos, int code) { heard.add(result * 100 + itemPos); }
        };
        Dialog sheet = ChoiceDialog.showActionSheet(activity, listener, new int[]{R.string.ok, R.string.cancel}, 0);
        ((android.view.ViewGroup) sheet.findViewById(R.id.llItems)).getChildAt(1).performClick();
        sheet = ChoiceDialog.showActionSheet(activity, listener, new int[]{R.string.ok}, 0);
        click(sheet, R.id.buttonCancel);
        click(ChoiceDialog.showAlert(activity, listener, "sure?", "yes", "no", 0), R.id.buttonCancel);
        assertEquals(Arrays.asList(1, 99, 11), heard);
    }

    @Test
    public void filterAllIsHighlightedAndReported() {
        FilterDialog.Builder builder = new FilterDialog.Builder(activity);
        builder.setListener(type -> heard.add(type));
        builder.setCoinCounts(30, 20, -1);
        builder.setSelectedType(0);
        FilterDialog dialog = builder.build();
        dialog.show();
        // With type 0 selected, the female row starts highlighted.
        assertTrue(dialog.findViewById(R.id.rlFemale).getBackground() != null);

        click(dialog, R.id.rlAll);
        assertTrue(dialog.findViewById(R.id.rlAll).getBackground() != null);
        // Choosing All must clear the female row to a ColorDrawable of color 0. OK must then
        // report type 2 and close the dialog.
        assertEquals(0, ((ColorDrawable) dialog.findViewById(R.id.rlFemale).getBackground()).getColor());
        click(dialog, R.id.tvOk);
        assertEquals(Arrays.asList(2), heard);
        assertFalse(dialog.isShowing());
    }
}
