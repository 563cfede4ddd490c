package aona.architecture.opensource;

import androidx.databinding.MergedDataBinderMapper;

/**
 * Data-binding mapper of this module, which binds no layouts of its own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
