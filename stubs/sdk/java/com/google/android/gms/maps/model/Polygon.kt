package com.google.android.gms.maps.model

/**
 * Stand-in for the maps SDK's polygons (play-services-maps needs Google Play services, which a
 * Robolectric host has not): a polygon is the points and colours its [PolygonOptions] said.
 */
class Polygon internal constructor(val points: List<LatLng>, val strokeColor: Int, val fillColor: Int)

class PolygonOptions {
    private val vertices = mutableListOf<LatLng>()
    private var stroke = 0xFF000000.toInt()
    private var fill = 0

    fun addAll(points: Iterable<LatLng>): PolygonOptions = apply { vertices += points }

    fun strokeColor(color: Int): PolygonOptions = apply { stroke = color }

    fun fillColor(color: Int): PolygonOptions = apply { fill = color }

    fun getPoints(): List<LatLng> = vertices.toList()

    fun getStrokeColor() = stroke

    fun getFillColor() = fill
}
