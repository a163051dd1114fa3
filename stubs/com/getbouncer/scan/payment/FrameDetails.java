// Stand-in for the card-scan SDK's com.getbouncer.scan.payment.FrameDetails (an AAR); the code
// calls no member of it.
package com.getbouncer.scan.payment;

public class FrameDetails {
}
