/*
 * DialogFragment that inflates the notif_alert_dialog layout and wires only its btnfollow button
 * to itself. onClick reads the clicked button's label and dismisses the dialog only when the text
 * is exactly "Pas Maintenant". Any other label, including a translated one, leaves the dialog
 * open.
 */
package com.dalridex.sonneries.dzwonki;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

public class notification_alert_dialog extends DialogFragment implements View.OnClickListener{


    View form;
    Button btnfollow;
    Dialog myDialog;





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        form = inflater.inflate(R.layout.notif_alert_dialog, container, false);

        btnfollow=form.findViewById(R.id.btnfollow);
        btnfollow.setOnClickListener(this);

        return form;
    }

    @Override
    public void onClick(View view) {

        Button bt = (Button)view;

        String text = bt.getText().toString();

        if (text.equals("Pas Maintenant")){

            dismiss();

        }

    }



}
