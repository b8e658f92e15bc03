/*
 * Empty Dagger module, marked complete and non-library, with nothing listed to inject.
 */
package com.base.consult.module.viewmodel;

@dagger.Module(
        complete = true,
        library = false,
        injects = {
        }
)
public class SmsProvider {

}
