/*
 * Opens an in-app web view activity for a URL, passing the URL and a "state" flag as intent
 * extras, and returns success without waiting for the page.
 */
package com.fenrelia.handlers.sys0100;

import android.content.Intent;

import com.fenrelia.activity.FenreliaRequestPermissionActivity;
import com.fenrelia.handlers.H0000;

import org.json.JSONObject;

public class InnerWebView_0123 extends H0000 {

    @Override
    protected String tick(String msg) {


        String url = "www.baidu.com";
        String state = "1";
        JSONObject jSon = str2Json(msg);

        if (null != jSon) {

            url = getJValue(jSon,"url",url);
            state = getJValue(jSon,"state",state);
         }else{
            // Input that is not JSON is used whole as the URL, with state left at "1".
            url = msg;
        }

        Intent intent =new Intent(getContext(), FenreliaRequestPermissionActivity.KKWAN_WebviewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("state",state);

        getActivity().startActivity(intent);


        return success();
    }


}
