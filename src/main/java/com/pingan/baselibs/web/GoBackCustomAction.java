package com.pingan.baselibs.web;

import java.io.Serializable;

/**
 * What the browser does on back instead of going back, handed to it as an Intent extra.
 */
public class GoBackCustomAction implements Serializable {
    private static final long serialVersionUID = 1L;
}
