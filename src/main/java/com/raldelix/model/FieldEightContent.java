package com.raldelix.model;

// A choice of an operator's dropdown field eight; the same as FieldOneContent.
public class FieldEightContent extends FieldOneContent {
}
