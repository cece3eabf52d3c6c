<#-- Inquiry mail to a supplier. Model: MailFactoryUtil.getInquiryMap(Inquiry, BasketItem). -->
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8">
<title>Inquiry</title>
</head>
<body>
<p>Dear ${(inquiry.toName!"")?html},</p>
<p>You have received an inquiry for ${(basketItem.comName!"")?html}<#if grade != ""> (${grade})</#if>, sent on ${submitDate}.</p>
<#if productList?has_content>
<h3>Products</h3>
<table>
<#list productList as p>
<tr>
<td><#if (p.imgPath!"") != ""><img src="${getImgUrl(p.imgPath)}" alt=""></#if></td>
<td><a href="${site}${productLink(p.proId?c, p.proName!"")}">${(p.proName!"")?html}</a><#if (p.model!"") != ""> (${p.model?html})</#if></td>
</tr>
</#list>
</table>
</#if>
<#if tradeList?has_content>
<h3>Trade Leads</h3>
<table>
<#list tradeList as t>
<tr>
<td><#if (t.imgPath!"") != ""><img src="${getImgUrl(t.imgPath)}" alt=""></#if></td>
<td><a href="${site}${tradeLink(t.tradeId?c, t.tradeName!"")}">${(t.tradeName!"")?html}</a></td>
</tr>
</#list>
</table>
</#if>
<h3>Message</h3>
<div>${content}</div>
<#if fileList?has_content>
<h3>Attachments</h3>
<p>
<#list fileList as file>
<a href="${imgFileLink?remove_ending("/")}/${file.filePath?keep_before("$")?remove_beginning("/")}">${file.fileName?html}</a><br>
</#list>
</p>
</#if>
<h3>Sender</h3>
<table>
<#if inquiry.user??>
<#assign user = inquiry.user>
<tr><td>Name:</td><td>${(user.contact!"")?html}</td></tr>
<tr><td>Company:</td><td>${((user.company.comName)!"")?html}</td></tr>
<tr><td>Email:</td><td>${(user.email!"")?html}</td></tr>
<tr><td>Tel:</td><td>${(user.tel!"")?html}</td></tr>
<tr><td>Mobile:</td><td>${(user.mobile!"")?html}</td></tr>
<tr><td>Address:</td><td>${(user.street!"")?html} ${(user.city!"")?html} ${(user.province!"")?html}</td></tr>
</#if>
<tr><td>Country:</td><td>${displayCountry_en?html}</td></tr>
<#if fromWebsiteList?has_content>
<tr><td>Websites:</td><td><#list fromWebsiteList as w>${w?html}<#if w_has_next>, </#if></#list></td></tr>
</#if>
</table>
<p><a href="${base}">${base}</a></p>
</body>
</html>
