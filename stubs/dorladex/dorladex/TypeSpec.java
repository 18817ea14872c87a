// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class TypeSpec {
    public TypeSpec(long a0) { }
    public TypeSpec(String[] a0, boolean a1) { }
    public TypeSpec(int a0, int a1, int a2) { }
    public TypeSpec(long a0, char[] a1, long a2, long a3) { }
    public TypeSpec(long a0, char[] a1, long a2, long a3, String[] a4, boolean a5) { }
    public static void DisplayErrorDialog(Frame a0, String a1) { }
    public static TypeSpec alphanumeric(int a0, int a1, char[] a2) { return null; }
    public static TypeSpec alphanumericOrNone(int a0, int a1, char[] a2) { return null; }
    public static TypeSpec alphanumericpassword(boolean a0, int a1, int a2, char[] a3) { return null; }
    public static boolean checkType(TextField a0, long a1, char[] a2, long a3, long a4) { return false; }
    public static TypeSpec decimal(long a0, long a1) { return null; }
    public static TypeSpec decimalornone(long a0, long a1) { return null; }
    public static TypeSpec enableddisabled() { return null; }
    public static TypeSpec ethernet() { return null; }
    public static TypeSpec fullhost(int a0, int a1, boolean a2) { return null; }
    public static TypeSpec hexadecimal(long a0, long a1) { return null; }
    public static TypeSpec ipaddress() { return null; }
    public static TypeSpec operatorcodes() { return null; }
    public static TypeSpec time(boolean a0) { return null; }
    public boolean check(Object a0) { return false; }
}
