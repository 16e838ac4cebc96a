package com.raldelix.model;

// A choice of an operator's dropdown field six; the same as FieldOneContent.
public class FieldSixContent extends FieldOneContent {
}
