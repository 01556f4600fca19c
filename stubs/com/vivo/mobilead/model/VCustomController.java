/* Stand-in for the vivo ad SDK: user-permission hooks, none needed here. */
package com.vivo.mobilead.model;

public abstract class VCustomController {
}
