/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.base.consult.module.view;

public class TreshHold {
}
