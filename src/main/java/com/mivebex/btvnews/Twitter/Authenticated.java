/*
 * Holds an access token and its token type as two package-private strings.
 */
package com.mivebex.btvnews.Twitter;

public class Authenticated {
	String access_token;
	String token_type;
}
