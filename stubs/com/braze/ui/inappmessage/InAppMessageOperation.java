// Stand-in for Braze's InAppMessageOperation (an AAR): what the manager does with a message about
// to be shown.
package com.braze.ui.inappmessage;

public enum InAppMessageOperation {
    DISPLAY_NOW,
    DISPLAY_LATER,
    DISCARD
}
