package com.raldelix.model;

// A choice of an operator's dropdown field three; the same as FieldOneContent.
public class FieldThreeContent extends FieldOneContent {
}
