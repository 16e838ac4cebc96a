package com.raldelix.model;

// A choice of an operator's dropdown field seven; the same as FieldOneContent.
public class FieldSevenContent extends FieldOneContent {
}
