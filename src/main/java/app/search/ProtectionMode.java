package app.search;

import G2.CharUtils;

public final class ProtectionMode extends CharUtils {
    public static final ProtectionMode primary = new ProtectionMode();
    public static final ProtectionMode secondary = new ProtectionMode();
}
