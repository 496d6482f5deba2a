/*
 * Common base for the app's dialog fragments; adds nothing to DialogFragment.
 */
package com.prirovia.duobao.fragment;

import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
}
