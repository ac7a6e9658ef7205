/*
 * Callback that receives a DialogBean when an action is requested.
 */
package com.calrenor.norsatia.dialog;

import com.calrenor.norsatia.bean.DialogBean;

public interface OnCustomerDialogListener {

    void doAction(DialogBean param);

}
