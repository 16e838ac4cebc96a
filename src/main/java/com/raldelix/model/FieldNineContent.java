package com.raldelix.model;

// A choice of an operator's dropdown field nine; the same as FieldOneContent.
public class FieldNineContent extends FieldOneContent {
}
