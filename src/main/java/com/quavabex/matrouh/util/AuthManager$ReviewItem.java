package com.quavabex.matrouh.util;

import java.io.Serializable;

/**
 * Plain review record. Property.fromJson fills every field except label.
 */
public class AuthManager$ReviewItem implements Serializable { public String propertyId, guestName, label; public int rating; public String comment; public long createdAt; }
