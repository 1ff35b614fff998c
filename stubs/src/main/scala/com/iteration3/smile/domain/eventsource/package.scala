// A stand-in for the com.iteration3 framework, which no registry serves. It is imported, and nothing
// in it is used.
package com.iteration3.smile.domain

package object eventsource
