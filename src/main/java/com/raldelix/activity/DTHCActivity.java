package com.raldelix.activity;

// A new DTH connection: the payment form of the DTH connection operator, with its fields.
public class DTHCActivity extends DyanmicActivity {
}
