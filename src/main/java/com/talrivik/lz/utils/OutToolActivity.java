/*
 * Short-lived activity that runs one third-party step chosen by its intent action, then returns
 * the outcome to its caller through setResult and finish. "fb_login" calls Fb's login and maps the
 * callback into FbloginGoBack. Each *GoBack method sends RESULT_OK with "result" set to 12 and a
 * "result_code". The id, name and order extras are added only when the code is 0. Pressing back
 * reports code 1. Activity results are passed on to Fb so its flow can complete.
 */
package com.talrivik.lz.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;

public class OutToolActivity extends Activity {

    String action;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );


        Intent intent = this.getIntent();
        action = intent.getAction();
        // The launching intent must carry an action. Switching on a null String throws
        // NullPointerException.
        switch( action ) {
            case "fb_login":
                Fb.getInstance().login( false, new Fb.LoginCallback() {
                    @Override
                    public void onLoginResult( Fb.FbUserInfo user, int status ) {


                        // Success needs status FB_CODE_SUCCESS, a non-null user and a non-empty
                        // Btoken. For example, status 0 with an empty Btoken is reported as code
                        // 2.
                        if( status == ThirdCodeHelper.FB_CODE_SUCCESS && user != null && user.getBtoken() != null && user.getBtoken().length() > 0 ) {
                            FbloginGoBack( 0, user.getBtoken(), user.Name, user.FbId );
                        } else {
                            FbloginGoBack( 2, "", "", "" );
                        }
                    }
                } );
                break;
            case "google_pay":
                String google_order_id = intent.getStringExtra( "eg_order_id" );
                HashMap<String, String> googlePayMap = new HashMap<>();
                break;
            case "google_login":
            default:
                break;
        }


    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * purchase is read only when result is 0, so callers may pass null otherwise, as onBackPressed
     * does with result 1.
     */
    public void PayGoBack( int result, String order_id, Purchase purchase ) {
        Intent intent = new Intent();
        intent.putExtra( "result", 12 );
        intent.putExtra( "result_code", result );
        if( result == 0 ) {
            intent.putExtra( "eg_order_id", order_id );
            intent.putExtra( "google_signature", purchase.getSignature() );
            intent.putExtra( "signed_data", purchase.getOriginalJson() );
        }
        setResult( RESULT_OK, intent );
        finish();
    }

    public void FbloginGoBack( int result, String third_id, String nick_name, String busniess ) {
        Intent intent = new Intent();
        intent.putExtra( "result", 12 );
        intent.putExtra( "result_code", result );
        if( result == 0 ) {
            intent.putExtra( "third_id", third_id );
            intent.putExtra( "nick_name", nick_name );
            intent.putExtra( "business", busniess );
        }
        setResult( RESULT_OK, intent );
        finish();
    }

    public void GoogleloginGoBack( int result, String third_id, String nick_name, String busniess ) {
        Intent intent = new Intent();
        intent.putExtra( "result", 12 );
        intent.putExtra( "result_code", result );
        if( result == 0 ) {
            intent.putExtra( "third_id", third_id );
            intent.putExtra( "nick_name", nick_name );
            intent.putExtra( "business", busniess );
        }
        setResult( RESULT_OK, intent );
        finish();
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Forwarded so the login started in onCreate can receive its result.
        Fb.getInstance().onActivityResult( requestCode, resultCode, data );
    }

    @Override
    public void onBackPressed() {
        // Each action reports code 1 and finishes the activity. An action not listed leaves back
        // handling to nothing, so the activity stays open.
        switch( action ) {
            case "google_pay":
                PayGoBack( 1, "0", null );
                break;
            case "fb_login":
                FbloginGoBack( 1, "", "", "" );
                break;
            case "google_login":
                FbloginGoBack( 1, "", "", "" );
            default:
                break;
        }

    }

}
