package com.raldelix.model;

// A choice of an operator's dropdown field ten; the same as FieldOneContent.
public class FieldTenContent extends FieldOneContent {
}
