/*
 * Error body with a code string and a message string, both annotated not null.
 */
package com.base.consult.data.api.error;

import org.jetbrains.annotations.NotNull;

public class ErrorResponse {

   @NotNull
    public String code;
    @NotNull
    public String message;

}
