/*
 * Exposes the registration record through a getter only; nothing in this class sets the field.
 */
package com.almetor.c6.cmn.managers.network.response;

import com.almetor.c6.cmn.models.common.UserRegistration;

public class GetRegistrationStatusResponse extends BaseResponse {

    private UserRegistration userRegistration;

    public UserRegistration getUserRegistration() {
        return userRegistration;
    }
}
