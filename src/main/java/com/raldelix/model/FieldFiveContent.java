package com.raldelix.model;

// A choice of an operator's dropdown field five; the same as FieldOneContent.
public class FieldFiveContent extends FieldOneContent {
}
