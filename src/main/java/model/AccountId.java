/*
 * Five kinds; OTHER covers ids outside the four named ones.
 */
package model;

/**
 * Kinds of account identifier the host can report; the name is the key under which the id is sent
 * in a track event's "unique_ids".
 */
public enum AccountId {
    MERCHANT_ACCOUNT_ID,
    FACEBOOK_ID,
    GOOGLE_ID,
    TWITTER_ID,
    OTHER
}
