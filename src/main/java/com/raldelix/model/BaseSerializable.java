package com.raldelix.model;

import java.io.Serializable;

// Base of the app's beans, so that they can travel in intents and bundles.
public class BaseSerializable implements Serializable {
}
