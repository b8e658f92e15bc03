/*
 * Empty object whose JSON form is the entire config of the opt-in card.
 */
package com.base.consult.module.cards;

public class InvoiceOptinCardData {
}
