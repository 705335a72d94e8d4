// Stand-in for the password keyboard (com.xyzlf.custom.keyboardlib): what KeyboardDialog reports.
package com.xyzlf.custom.keyboardlib;

public interface IKeyboardListener {
    /** All six digits typed. */
    void onPasswordComplete(String password);

    /** The digits typed so far, after each key. */
    void onPasswordChange(String password);

    /** The "forgot password" link was tapped. */
    void onForgetPwd();
}
