package com.brareto.architecture.widget.paging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow

/**
 * The paged data of a list, cached in its view model so a new page view gets what is loaded.
 */
class PagingOwner<T : Any>(val flow: Flow<PagingData<T>>)

/**
 * Pages numbered from [firstPage]: page n is asked from [load] with the size to load; an empty
 * page ends the list, a thrown exception is the page's error.
 */
private class NumberedPagingSource<T : Any>(
    private val firstPage: Int,
    private val load: suspend (page: Int, pageSize: Int) -> List<T>
) : PagingSource<Int, T>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: firstPage
        return try {
            val data = load(page, params.loadSize)
            LoadResult.Page(data, null, if (data.isEmpty()) null else page + 1)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
}

/**
 * Property delegate giving a [PagingOwner] whose pages [load] gives, cached in [viewModel]'s scope.
 */
fun <T : Any> pagerDataOwner(
    viewModel: ViewModel,
    firstPage: Int,
    config: PagingConfig,
    load: suspend (page: Int, pageSize: Int) -> List<T>
): Lazy<PagingOwner<T>> = lazy {
    val pagedConfig = PagingConfig(
        pageSize = config.pageSize,
        prefetchDistance = config.prefetchDistance,
        enablePlaceholders = config.enablePlaceholders,
        initialLoadSize = config.pageSize,
        maxSize = config.maxSize,
        jumpThreshold = config.jumpThreshold
    )
    PagingOwner(Pager(pagedConfig) { NumberedPagingSource(firstPage, load) }.flow.cachedIn(viewModel.viewModelScope))
}
