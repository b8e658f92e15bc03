package com.base.consult.data.user;

/**
 * A user whose parentId is -1, which marks it as the master user.
 */
public class MasterUser extends User {

    /**
     * UserRepo.getMasterUser finds this row by that parentId.
     */
    public MasterUser() {
        super(-1);
    }

}
