/*
 * Names of the account manager class, its service getter and the two callback interfaces that
 * LoginCallbackDetector looks up by reflection.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check;

interface AccountDetectionConstants {

    String ACCOUNT_MANAGER_CLASS = "com.ss.union.game.sdk.LGAccountManager";
    String GET_ACCOUNT_SERVICE_METHOD = "getAccountService";
    String GLOBAL_LOGIN_CALLBACK_CLASS = "com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback";
    String LOGIN_BOX_CALLBACK_CLASS = "com.ss.union.game.sdk.account.callback.ILoginBoxPopCallBack";
}
