/*
 * Empty serializable class with no fields of its own.
 */
package com.solrebex.riderapp.paymentResponse;

import java.io.Serializable;

public class Card_ implements Serializable
{

}
