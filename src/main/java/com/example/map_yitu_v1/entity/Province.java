package com.example.map_yitu_v1.entity;

/**
 * An admin's province. The app only passes it around inside Admin; registration sends its id.
 */
public class Province {
}
