/*
 * Declares an empty class with no fields or methods.
 */
package com.aldatra.aposinterface.model;

public class PrintingJob {
}
