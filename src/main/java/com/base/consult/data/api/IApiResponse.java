package com.base.consult.data.api;

public interface IApiResponse {

    /**
     * Used to validate annotations or other staff, that response matches
     *
     * @return if validate return true, otherwise false
     */
    public Boolean validateAnnotations();

    /**
     * Simply check your bean object and return validated or not
     *
     * @return Boolean true, if data valid, otherwise false
     */
    boolean validate();

}
