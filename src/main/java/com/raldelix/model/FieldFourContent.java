package com.raldelix.model;

// A choice of an operator's dropdown field four; the same as FieldOneContent.
public class FieldFourContent extends FieldOneContent {
}
