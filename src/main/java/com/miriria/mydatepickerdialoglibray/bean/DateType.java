package com.miriria.mydatepickerdialoglibray.bean;

/**
 * The wheels a date picker shows: TYPE_ALL year to minute, TYPE_YMD year, month and day.
 */
public enum DateType {
    TYPE_ALL,
    TYPE_YMD
}
