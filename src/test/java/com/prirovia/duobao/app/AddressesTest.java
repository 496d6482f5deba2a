package com.prirovia.duobao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.Jobs;
import com.prirovia.duobao.R;
import com.prirovia.duobao.backend.Backend;
import com.prirovia.duobao.model.Addresses;
import com.prirovia.duobao.model.RealAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 18: addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

    private final Backend backend = Jobs.backend();

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Each form row is a layout holding an EditText with id input, so the row's layout id picks
     * which field gets the text.
     */
    private static void fill(android.app.Activity activity, int layout, String text) {
        ((EditText) activity.findViewById(layout).findViewById(R.id.input)).setText(text);
    }

    /**
     * Asks the backend each time rather than caching, so each call shows the saved state after the
     * latest change.
     */
    private static Addresses addresses() {
        return DuobaoApp.sGson.fromJson(Jobs.get("/api/my/addrs"), Addresses.class);
    }

    /**
     * Builds a fresh edit screen for each save from the given intent, so the same helper both adds
     * (empty intent) and edits (address JSON in _id).
     */
    private static void saveReal(Intent intent, String name, String phone, String address) {
        EditRealAddressActivity edit = Robolectric.buildActivity(EditRealAddressActivity.class, intent).setup().get();
        fill(edit, R.id.receiverNameLayout, name);
        fill(edit, R.id.phoneLayout, phone);
        fill(edit, R.id.addressLayout, address);
        edit.findViewById(R.id.edit_address_confirm).performClick();
        // With an empty name the form is refused and the screen never finishes, so waiting would
        // only time out after ten seconds.
        if (!name.isEmpty()) {
            Jobs.until(edit::isFinishing);
        }
    }

    @Test
    public void realAddressesAreAddedEditedDefaultedAndDeleted() {
        Jobs.signIn("addresses");
        saveReal(new Intent(), "Ann", "13800000001", "1 Main St");
        // With no _id extra the screen adds an address and says so in a toast.
        assertEquals("Address added", ShadowToast.getTextOfLatestToast());
        saveReal(new Intent(), "Ann", "13800000001", "2 Side St");
        RealAddress first = addresses().real_addrs.get(0);
        // Passes the whole address as JSON so the screen edits it in place; the change lands on
        // the same entry, still at index 0.
        saveReal(new Intent().putExtra("_id", DuobaoApp.sGson.toJson(first)), "Ann", "13800000001", "3 New St");
        assertEquals("3 New St", addresses().real_addrs.get(0).address);

        ManageAddressActivity manage = Robolectric.buildActivity(ManageAddressActivity.class).setup().get();
        Jobs.until(() -> Jobs.texts(manage).contains("2 Side St"));
        // The parent of the matched text view is the row, which holds that address's default
        // checkbox.
        View second = (View) Jobs.find(manage.getWindow().getDecorView(), "2 Side St").getParent();
        ((CheckBox) second.findViewById(R.id.def)).setChecked(true);
        // Polls the backend because the change arrives there asynchronously; the earlier default
        // at index 0 must then be cleared, leaving a single default.
        Jobs.until(() -> addresses().real_addrs.get(1).def == RealAddress.DEFAULT);
        assertEquals(RealAddress.NOT_DEFAULT, addresses().real_addrs.get(0).def);
        manage.findViewById(R.id.add_real_address).performClick();
        // The add button only starts the edit screen, checked through its recorded intent.
        assertEquals(EditRealAddressActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());

        EditRealAddressActivity edit = Robolectric.buildActivity(EditRealAddressActivity.class,
                new Intent().putExtra("_id", DuobaoApp.sGson.toJson(addresses().real_addrs.get(0)))).setup().get();
        // On an existing address this control opens a confirm dialog, and its positive button
        // deletes the address.
        edit.findViewById(R.id.edit_address_region).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.until(edit::isFinishing);
        // Two addresses were added and one deleted, so 2 − 1 = 1 remains.
        assertEquals(1, addresses().real_addrs.size());
    }

    @Test
    public void aMissingFieldIsRefused() {
        Jobs.signIn("missing");
        // The name is empty while phone and address are filled, so one missing field is enough to
        // refuse the form.
        saveReal(new Intent(), "", "13800000001", "1 Main St");
        assertEquals("Please fill in the address form", ShadowToast.getTextOfLatestToast());
        // The refused form saved nothing.
        assertTrue(addresses().real_addrs.isEmpty());
    }

    @Test
    public void theVirtualAddressIsSetEditedAndDeleted() {
        Jobs.signIn("virtual");
        EditVirtualAddressActivity empty = Robolectric.buildActivity(EditVirtualAddressActivity.class).setup().get();
        // A virtual address with no field filled is refused.
        empty.findViewById(R.id.edit_address_confirm).performClick();
        assertEquals("Please fill in the address form", ShadowToast.getTextOfLatestToast());

        // Only the QQ field is filled, and that alone is enough for the virtual address to be
        // saved.
        fill(empty, R.id.qqLayout, "12345");
        empty.findViewById(R.id.edit_address_confirm).performClick();
        Jobs.until(empty::isFinishing);
        assertEquals("12345", addresses().virtual_addr.qq);

        // Given the saved virtual address as JSON, the screen edits it rather than making a new
        // one.
        EditVirtualAddressActivity edit = Robolectric.buildActivity(EditVirtualAddressActivity.class,
                new Intent().putExtra("_id", DuobaoApp.sGson.toJson(addresses().virtual_addr))).setup().get();
        fill(edit, R.id.mobileLayout, "13800000002");
        edit.findViewById(R.id.edit_address_confirm).performClick();
        Jobs.until(edit::isFinishing);
        assertEquals("13800000002", addresses().virtual_addr.mobile);

        ManageAddressActivity manage = Robolectric.buildActivity(ManageAddressActivity.class).setup().get();
        // The manage screen shows the virtual address with a QQ: prefix.
        Jobs.until(() -> Jobs.texts(manage).contains("QQ: 12345"));

        EditVirtualAddressActivity delete = Robolectric.buildActivity(EditVirtualAddressActivity.class,
                new Intent().putExtra("_id", DuobaoApp.sGson.toJson(addresses().virtual_addr))).setup().get();
        // Deleting works as for a real address: the region control, then the dialog's positive
        // button.
        delete.findViewById(R.id.edit_address_region).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.until(delete::isFinishing);
        // After deletion the reply has no virtual_addr key at all, not just an empty one.
        assertFalse(Jobs.get("/api/my/addrs").contains("virtual_addr"));
    }
}
