/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.base.consult.module.view;

public class FeedSettingsConfigThresholdsCardData
{
}
