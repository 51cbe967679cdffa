/*
 * Plain holder of four string fields describing a share, with no parsing of its own.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

public class InviteShare {
    public String description;
    public String name;
    public String shareUrl;
    public String upyunPhotoUrl;
}
