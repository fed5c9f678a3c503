/*
 * Class with no fields or methods, carrying no data.
 */
package com.prilatia.shortdramapush.common.bean

class EmptyBean
