/*
 * Exposes the signed-in user through a getter; nothing in this class sets it.
 */
package com.almetor.c6.cmn.managers.network.response;

import com.almetor.c6.cmn.models.session.User;

public class LoginResponse extends BaseResponse {

    private User user;

    public User getUser() {
        return user;
    }
}
