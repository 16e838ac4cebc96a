package com.raldelix.model;

// A choice of an operator's dropdown field two; the same as FieldOneContent.
public class FieldTwoContent extends FieldOneContent {
}
