/*
 * Lists a mixed list of RealAddress and VirtualAddress items, with one NormalCell per recycled
 * view. The edit button's listener is fixed at creation, and a tap on the row goes to the same
 * ManageAddressEditClickListener, so both open the editor. For a real address the check box shows
 * the default flag and reports changes through ManageAddressCheckedListener. A virtual address
 * shows labeled QQ, phone and other values, with no check box.
 */
package com.prirovia.duobao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.RealAddress;
import com.prirovia.duobao.model.VirtualAddress;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

/**
 * The user's addresses: real ones with their default check box, and the virtual one. A row or
 * its edit button opens the address's editor.
 */
public class ManageAddressAdapter extends BaseListAdapter<Object> {

    public ManageAddressAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NormalCell cell;
        if (convertView == null) {
            cell = new NormalCell(this);
            cell.performCreate(position, parent, getItem(position));
            convertView = cell.getCellView();
            convertView.setOnClickListener(new ManageAddressClickListener(this, cell));
            convertView.setTag(cell);
        } else {
            cell = (NormalCell) convertView.getTag();
        }
        cell.performUpdate(position, parent, getItem(position));
        return convertView;
    }

    static class NormalCell extends BaseCell {
        final ManageAddressAdapter adapter;
        private TextView name;
        private TextView phone;
        private TextView address;
        private CheckBox def;

        NormalCell(ManageAddressAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onCreate() {
            setCellView(R.layout.cell_address);
            name = findViewById(R.id.name);
            phone = findViewById(R.id.phone);
            address = findViewById(R.id.address);
            def = findViewById(R.id.def);
            findViewById(R.id.edit).setOnClickListener(new ManageAddressEditClickListener(this));
        }

        @Override
        public void onUpdate() {
            Object item = getItem();
            // The old listener is removed before setChecked, so rebinding a reused row doesn't
            // report the new item's state as a user change.
            def.setOnCheckedChangeListener(null);
            if (item instanceof RealAddress) {
                RealAddress real = (RealAddress) item;
                name.setText(real.name);
                phone.setText(real.phone);
                address.setText(real.address);
                def.setVisibility(View.VISIBLE);
                // The box is checked only when def equals RealAddress.DEFAULT.
                def.setChecked(real.def == RealAddress.DEFAULT);
                def.setOnCheckedChangeListener(new ManageAddressCheckedListener(this));
            } else {
                // Any item that is not a RealAddress is cast here, so the list may hold only these
                // two types.
                VirtualAddress virtual = (VirtualAddress) item;
                name.setText(label(R.string.umbrella_qq_number, virtual.qq));
                phone.setText(label(R.string.umbrella_phone_number, virtual.mobile));
                address.setText(label(R.string.umbrella_other, virtual.other));
                def.setVisibility(View.GONE);
            }
        }

        private String label(int labelRes, String value) {
            // A null value leaves just the label followed by ": " and nothing after it.
            return getCellView().getResources().getString(labelRes) + ": " + (value == null ? "" : value);
        }

        @Override
        public void onClick() {
            // Passes the cell view, so a tap on the row acts the same as a tap on the edit button.
            new ManageAddressEditClickListener(this).onClick(getCellView());
        }
    }
}
