/*
 * Mutable holder of one token's value, type, scope and expiry time.
 */
package app.account;

public final class TokenInfo {
    public String tokenValue;
    public String tokenType;
    public String tokenScope;
    public long expiresAt;
}
