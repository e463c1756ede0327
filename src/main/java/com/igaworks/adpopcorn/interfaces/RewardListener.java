package com.igaworks.adpopcorn.interfaces;

/**
 * Marks the parameter holder that the reward core is built with.
 */
public interface RewardListener {
}
